package com.telrarex.telrarexNew.telrarex;

/** Element type of TelrarexActivity.hours_details, which the dashboard only clears. */
public class Hours_Details {
}
