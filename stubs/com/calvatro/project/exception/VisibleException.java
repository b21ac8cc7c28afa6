// Stand-in for the framework's exception whose message is shown to the user.
package com.calvatro.project.exception;

public class VisibleException extends RuntimeException {

    public VisibleException(String message) {
        super(message);
    }
}
