/*
 * One show's name, date and time, description and ticket link, set once at construction and never
 * changed.
 */
package com.melrebex.android.ui.main.fragments.comedian.calendar;

public class ComicCalendarItem {
    public final String name;
    public final String dateTime;
    public final String description;
    public final String ticketUrl;

    public ComicCalendarItem(String name, String dateTime, String description, String ticketUrl) {
        this.name = name;
        this.dateTime = dateTime;
        this.description = description;
        this.ticketUrl = ticketUrl;
    }
}
