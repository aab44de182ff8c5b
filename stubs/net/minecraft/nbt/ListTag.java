// Stand-in for net.minecraft.nbt.ListTag (Minecraft 1.20.1): an ordered list of NBT values.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Object> implements Tag {
	private final List<Object> values = new ArrayList<>();

	@Override
	public Object get(int index) {
		return values.get(index);
	}

	@Override
	public int size() {
		return values.size();
	}

	@Override
	public Object set(int index, Object value) {
		return values.set(index, value);
	}

	@Override
	public void add(int index, Object value) {
		values.add(index, value);
	}

	@Override
	public Object remove(int index) {
		return values.remove(index);
	}

	/** The compound at index, or a new empty compound if it is not one. */
	public CompoundTag getCompound(int index) {
		return index >= 0 && index < size() && values.get(index) instanceof CompoundTag c ? c : new CompoundTag();
	}

	@Override
	public ListTag copy() {
		ListTag copy = new ListTag();
		for (Object v : values)
			copy.values.add(Tag.copyValue(v));
		return copy;
	}

	void write(DataOutput out) throws IOException {
		// Writes the count and then one type byte per element, so mixed types pass; the game's
		// list holds one element type and writes it once, before the count.
		out.writeInt(values.size());
		for (Object v : values) {
			out.writeByte(Tag.typeOf(v));
			Tag.writeValue(out, v);
		}
	}

	static ListTag read(DataInput in) throws IOException {
		ListTag list = new ListTag();
		int size = in.readInt();
		for (int i = 0; i < size; i++)
			list.values.add(Tag.readValue(in, in.readByte()));
		return list;
	}
}
