package com.evronia.easymoney.dailycashoffer.Easy_utils;

import java.util.List;

/**
 * One page of the trending API: {"results":[...]}.
 */
public class Easy_TrendingResponse {
    private List<Easy_TrendingData> results;

    public List<Easy_TrendingData> getResults() {
        return results;
    }
}
