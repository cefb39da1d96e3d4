/*
 * Exception wrapper that pairs a cause, handed to Exception's constructor, with an integer code.
 */
package com.example.camile.helpstudent.net;

public class ExceptionHandle {

    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

}
