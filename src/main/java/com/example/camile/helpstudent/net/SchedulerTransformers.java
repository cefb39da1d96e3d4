package com.example.camile.helpstudent.net;

import io.reactivex.c_2;
import io.reactivex.g_2;

public class SchedulerTransformers {

    public static <T> g_2<T, T> ioMainTransformer() {
        return new g_2<T, T>() {
            @Override
            public org.a.a_2<T> a(c_2<T> upstream) {
                return upstream.b(io.reactivex.g.a_2.b())
                        .a(io.reactivex.a.b.a_2.a());
            }
        };
    }
}
