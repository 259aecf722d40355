/*
 * The Application that Android starts: Tinker's loader class applies any installed patch (dex,
 * resources and native libraries, with md5 checks), then creates CdferApplicationLike by name and
 * hands app events to it.
 */
package com.obdatia.cdfaner;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class CdferTinkerApplication extends TinkerApplication {

    /**
     * 参数依次为：
     * tinkerFlags          开启的补丁类型，TINKER_ENABLE_ALL 表示 dex、res、so 全部开启
     * delegateClassName    Application代理类（CdferApplicationLike）的包名+名称
     * loaderClassName      补丁加载类 com.tencent.tinker.loader.TinkerLoader
     * tinkerLoadVerifyFlag 加载dex或者lib时是否校验md5，这里为true
     */
    public CdferTinkerApplication() {
        // The delegate is given as a string, so renaming or moving CdferApplicationLike means
        // updating this name as well.
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.obdatia.cdfaner.CdferApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                true);
    }


}
