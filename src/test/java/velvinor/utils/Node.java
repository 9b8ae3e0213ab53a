/*
 * A serializable bean with a name, a size and a nested child Node. It gives the property, clone
 * and XML tests a recursive structure to walk, build and copy.
 */
package velvinor.utils;

import java.io.Serializable;

/** A user's bean for the convertor, clone and configuration tests. */
public class Node implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private int size;

	private Node child;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public Node getChild() {
		return child;
	}

	public void setChild(Node child) {
		this.child = child;
	}
}
