/*
 * Marks SDKError values produced by the user module, without adding members.
 */
package com.drabera.sdk.user;

import com.drabera.sdk.core.error.SDKError;

public interface UserError extends SDKError {
}
