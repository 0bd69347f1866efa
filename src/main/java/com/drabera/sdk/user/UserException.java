/*
 * Checked exception that carries a UserError, which toUserError returns as it is.
 */
package com.drabera.sdk.user;

class UserException extends Exception {

    private UserError error;

    public UserException(UserError error) {
        this.error = error;
    }
    public UserError getError(){
        return error;
    }
}
