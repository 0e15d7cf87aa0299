/*
 * Holds seven int counters and a list of AppInfo placements, all written through setters with no
 * checks; the class has no getters.
 */
package com.alvelio.master.model;

import java.util.ArrayList;

public class ScoreCard {
    private int streak;
    private int penalties;
    private int goals;
    private int draws;
    private int bonus;
    private int rating;
    /**
     * Set on its own, not computed from the other counters.
     */
    private int total;
    /**
     * Held by reference; null until setEntries.
     */
    private ArrayList<AppInfo> entries;

    public void setStreak(int streak) {
        this.streak = streak;
    }

    public void setPenalties(int penalties) {
        this.penalties = penalties;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setEntries(ArrayList<AppInfo> entries) {
        this.entries = entries;
    }
}
