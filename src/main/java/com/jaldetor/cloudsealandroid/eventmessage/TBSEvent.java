/*
 * Event object that carries one public text message field.
 */
package com.jaldetor.cloudsealandroid.eventmessage;

public class TBSEvent {

    public String message;

}
