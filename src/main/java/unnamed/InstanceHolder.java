/*
 * Holds one static, mutable reference of its own type, initially null.
 */
package unnamed;

public class InstanceHolder {
	public static InstanceHolder instance;
}
