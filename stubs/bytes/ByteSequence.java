// Stand-in for the crypto library's immutable byte sequence.
package bytes;

public final class ByteSequence {
  private final byte[] bytes;

  private ByteSequence(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteSequence copyOf(byte[] bytes) {
    return new ByteSequence(bytes.clone());
  }

  public byte[] toByteArray() {
    return bytes.clone();
  }
}
