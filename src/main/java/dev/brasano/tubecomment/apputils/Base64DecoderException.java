package dev.brasano.tubecomment.apputils;

/**
 * Checked exception for Base64 decoding failures. It carries only a message.
 */
public class Base64DecoderException extends Exception {

    public static final long serialVersionUID = 1L;

    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
