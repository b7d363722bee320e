// Stand-in for the embedding's holder of a channel's handler.
package holders;

public final class ChannelHolder {
  public Object handler;
}
