// Stand-in for TeeChart's ToolsCollection: the tools of a chart, in the order they were added.
package com.steema.teechart.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToolsCollection implements Iterable<Tool> {

	private final List<Tool> tools = new ArrayList<Tool>();

	public void add(Tool tool) {
		tools.add(tool);
	}

	public void clear() {
		tools.clear();
	}

	public int size() {
		return tools.size();
	}

	public Tool getTool(int index) {
		return tools.get(index);
	}

	@Override
	public Iterator<Tool> iterator() {
		return tools.iterator();
	}
}
