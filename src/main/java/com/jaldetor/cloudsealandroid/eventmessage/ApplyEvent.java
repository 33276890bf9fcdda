package com.jaldetor.cloudsealandroid.eventmessage;

/**
 * Posted after a seal application is submitted; the apply record list reloads.
 */
public class ApplyEvent {
}
