// Stand-in for Tinker's PatchResult: the outcome of applying a patch.
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + "}";
    }
}
