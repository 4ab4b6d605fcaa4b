/*
 * Data holder for three nullable Integer totals and a list of IntegralTypeModel entries, parsed by
 * DataStringJson.getIntegralModel.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.List;

public class IntegralModel {
    /**
     * A boxed Integer, so a missing value stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer zJifen;
    private Integer currentJifen;

    private Integer currentGiveJifen;

    public Integer getzJifen() {
        return zJifen;
    }

    public void setzJifen(Integer zJifen) {
        this.zJifen = zJifen;
    }

    public Integer getCurrentJifen() {
        return currentJifen;
    }

    public void setCurrentJifen(Integer currentJifen) {
        this.currentJifen = currentJifen;
    }

    public Integer getCurrentGiveJifen() {
        return currentGiveJifen;
    }

    public void setCurrentGiveJifen(Integer currentGiveJifen) {
        this.currentGiveJifen = currentGiveJifen;
    }

    public List<IntegralTypeModel> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<IntegralTypeModel> integralList) {
        this.integralList = integralList;
    }

    /**
     * Declared after its accessors; null until it is set.
     */
    private List<IntegralTypeModel> integralList;
}
