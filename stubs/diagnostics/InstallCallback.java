// Stand-in for the profile installer's diagnostics callback.
package diagnostics;

import java.io.Serializable;

public interface InstallCallback {
  void onProfileInstallResult(int resultCode, Serializable data);

  void logCompressedProfile();
}
