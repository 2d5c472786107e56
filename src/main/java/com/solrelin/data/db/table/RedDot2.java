/*
 * Mutable row bean for RedDotTable. RedDotAdapter reads and writes it only through its getters and
 * setters.
 */
package com.solrelin.data.db.table;

public class RedDot2 {
    private int id;
    private String name;
    private String status;
    private int other;

    /**
     * Leaves id at 0, which RedDotAdapter's insert turns into NULL so that SQLite assigns a fresh
     * id.
     */
    public RedDot2() {
    }

    /**
     * id and other stay at 0.
     */
    public RedDot2(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOther() {
        return this.other;
    }

    public void setOther(int other) {
        this.other = other;
    }
}
