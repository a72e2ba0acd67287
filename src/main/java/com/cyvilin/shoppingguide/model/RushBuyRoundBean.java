/*
 * Serializable rush-buy round from ResponseRounds; round and round_show are strings, and status is
 * an int that stays 0 if the JSON leaves it out.
 */
package com.cyvilin.shoppingguide.model;

import java.io.Serializable;

// A rush-buy round; status 1 means on now.
public class RushBuyRoundBean implements Serializable {
    private String round;
    private String round_show;
    private int status;

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
