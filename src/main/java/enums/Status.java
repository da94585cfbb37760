/*
 * Pairs each state with two indexes into a field's six borders: one for the raised title, one for
 * the lowered.
 */
package enums;

public enum Status {
	 
	 DEFAULT(0, 1),
	 ERROR(2,3),
	 CONFIRM(4,5);

	private final int activeIndex;
	private final int inactiveIndex;

	private Status(int activeIndex, int inactiveIndex) {
		this.activeIndex = activeIndex;
		this.inactiveIndex = inactiveIndex;

	}

	public int getActiveIndex() {
		return activeIndex;
	}

	public int getInactiveIndex() {
		return inactiveIndex;
	}

}
