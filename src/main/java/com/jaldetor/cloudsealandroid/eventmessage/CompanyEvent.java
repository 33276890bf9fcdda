/*
 * Event object that carries one public text message field.
 */
package com.jaldetor.cloudsealandroid.eventmessage;

public class CompanyEvent {

    public String message;

}
