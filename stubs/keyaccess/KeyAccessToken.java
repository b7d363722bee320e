// Stand-in for the crypto library's secret key access token.
package keyaccess;

public final class KeyAccessToken {}
