/*
 * Read-only result of the rounds call; status defaults to 0 and data to null when missing.
 */
package com.cyvilin.shoppingguide.model.response;

import com.cyvilin.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

// The rush-buy rounds (ddq/rounds); status 0 is ok.
public class ResponseRounds {
    private int status;
    private List<RushBuyRoundBean> data;

    public int getStatus() {
        return status;
    }

    public List<RushBuyRoundBean> getData() {
        return data;
    }
}
