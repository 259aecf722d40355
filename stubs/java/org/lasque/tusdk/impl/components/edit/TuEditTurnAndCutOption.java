// Stand-in for TuSdk's TuEditTurnAndCutOption: the crop screen's options (crop size, temp-file removal, preview);
// the filter options have no effect as the stand-in has no filters.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuEditTurnAndCutOption {
    private TuSdkSize cutSize;
    private boolean autoRemoveTemp;
    private boolean showResultPreview = true;

    public TuEditTurnAndCutFragment fragment() {
        return new TuEditTurnAndCutFragment(cutSize, autoRemoveTemp, showResultPreview);
    }

    public void setCutSize(TuSdkSize cutSize) {
        this.cutSize = cutSize;
    }

    public void setAutoRemoveTemp(boolean autoRemoveTemp) {
        this.autoRemoveTemp = autoRemoveTemp;
    }

    public void setShowResultPreview(boolean showResultPreview) {
        this.showResultPreview = showResultPreview;
    }

    public void setEnableFilters(boolean enable) {
    }

    public void setEnableFiltersHistory(boolean enable) {
    }

    public void setEnableOnlineFilter(boolean enable) {
    }

    public void setDisplayFiltersSubtitles(boolean display) {
    }
}
