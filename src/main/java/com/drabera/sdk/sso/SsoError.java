/*
 * Marks SDKError values produced by the SSO module, without adding members.
 */
package com.drabera.sdk.sso;

import com.drabera.sdk.core.error.SDKError;

public interface SsoError extends SDKError {
}
