/*
 * Checked exception that can be built with or without a message.
 */
package unnamed;

public final class AppException extends Exception {
    public AppException(){

    }

    public AppException(String s){
        super(s);
    }
}
