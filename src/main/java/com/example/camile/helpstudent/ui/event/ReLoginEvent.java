package com.example.camile.helpstudent.ui.event;

/**
 * 需要重新登录
 */
public class ReLoginEvent {
}
