/*
 * Wraps one Target in a final field as a TargetRegistry entry.
 */
package unnamed;

public class TargetHolder implements TargetRegistry.Entry {

	public final Target target;

	public TargetHolder(Target target) {
		this.target = target;
	}
}
