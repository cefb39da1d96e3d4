package com.example.camile.helpstudent.ui.event;

/**
 * 当用户信息更新.
 */

public class UserInfoUpdatedEvent {
}
