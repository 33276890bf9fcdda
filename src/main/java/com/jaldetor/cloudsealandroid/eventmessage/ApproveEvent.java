package com.jaldetor.cloudsealandroid.eventmessage;

/**
 * Approval changed; the approval record lists reload from the first page.
 */
public class ApproveEvent {
}
