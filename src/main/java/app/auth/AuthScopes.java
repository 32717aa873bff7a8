package app.auth;

import config.ScopeConfig;
import com.google.android.gms.common.api.Scope;

/**
 * Holds a shared scope config and builds two scopes once, when the class loads.
 */
public abstract class AuthScopes {

  public static final ScopeConfig scopeConfig = new ScopeConfig(2);

  // The scopes are created for their side effects only and not kept.
  static {
    new Scope("profile");
    new Scope("email");
  }
}
