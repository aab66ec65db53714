/*
 * Holds one set of sales figures; every field is package-private, and only insurance paid, gross
 * profit, total paid and rx count have getters and setters.
 */
package com.telrarex.telrarexNew.telrarex;

public class Sales_Details {

    double totalPaid,grossProfit,avgPerRx,aACCost,grossProfitPerc;
    int rxCount;

    double insPaid;

    public double getInsPaid() {
        return insPaid;
    }

    public void setInsPaid(double insPaid) {
        this.insPaid = insPaid;
    }

    double patPay;

    public double getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(double grossProfit) {
        this.grossProfit = grossProfit;
    }

    public void setTotalPaid(double totalPaid) {
        this.totalPaid = totalPaid;
    }

    public double getTotalPaid() {
        return totalPaid;
    }

    /**
     * The rx count is an int, unlike the double money fields.
     */
    public void setRxCount(int rxCount) {
        this.rxCount = rxCount;
    }

    public int getRxCount() {
        return rxCount;
    }
}
