/*
 * Empty marker type: an instance carries no data beyond its class.
 */
package com.example.camile.helpstudent.ui.event;

public class FinishActivityEvent {
}
