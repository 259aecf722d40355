/*
 * Raw simple load view whose quick login, password login and invite code results report a status
 * int and a message, while getQuickLoginCode and getQuickLoginCodeFail receive a QuickLoginCodeVo
 * and a SimpleDataVo.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.QuickLoginCodeVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;

public interface ILoginActivityView extends ISimpleLoadView {

    void getQuickLogin(int status, String msg);

    void loginByPwd(int status, String msg);

    void getQuickLoginCode(QuickLoginCodeVo msg);

    void getQuickLoginCodeFail(SimpleDataVo msg);

    void addInviteCode(int status, String msg);

}
