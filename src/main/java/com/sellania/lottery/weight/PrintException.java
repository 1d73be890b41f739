/*
 * A checked exception that carries only a message.
 */
package com.sellania.lottery.weight;

public class PrintException extends Exception {
    private static final long serialVersionUID = -3383861726755959623L;

    public PrintException(String msg) {
        super(msg);
    }
}
