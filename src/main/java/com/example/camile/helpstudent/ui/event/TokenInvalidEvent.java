package com.example.camile.helpstudent.ui.event;

/**
 * token失效: a ReLoginEvent, so its subscribers lead to the login screen.
 */
public class TokenInvalidEvent extends ReLoginEvent {
}
