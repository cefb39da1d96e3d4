package com.example.camile.helpstudent.ui.event;

/**
 * 当订单创建成功
 */

public class OrderCreatedEvent {
}
