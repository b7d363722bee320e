// Stand-in for the dependency library's provider.
package providers;

public interface InstanceProvider {
  Object get();
}
