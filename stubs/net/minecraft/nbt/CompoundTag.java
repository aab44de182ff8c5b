// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft 1.20.1): a string-keyed NBT map; missing keys read as 0/empty.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** putLong */
	public void m_128356_(String key, long value) {
		values.put(key, value);
	}

	/** getLong */
	public long m_128454_(String key) {
		return values.get(key) instanceof Number n ? n.longValue() : 0L;
	}

	/** contains */
	public boolean m_128441_(String key) {
		return values.containsKey(key);
	}

	/** putDouble */
	public void m_128347_(String key, double value) {
		values.put(key, value);
	}

	/** getDouble */
	public double m_128459_(String key) {
		return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
	}

	/** putBoolean (stored as a byte, like the game) */
	public void m_128379_(String key, boolean value) {
		values.put(key, (byte) (value ? 1 : 0));
	}

	public boolean getBoolean(String key) {
		return values.get(key) instanceof Number n && n.byteValue() != 0;
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public int getInt(String key) {
		return values.get(key) instanceof Number n ? n.intValue() : 0;
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public String getString(String key) {
		return values.get(key) instanceof String s ? s : "";
	}

	public void put(String key, Tag tag) {
		values.put(key, tag);
	}

	/** The nested compound, or a new empty (unattached) one. */
	public CompoundTag getCompound(String key) {
		return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/** The nested list, or a new empty (unattached) one. */
	public ListTag getList(String key) {
		// The element type is ignored here; the game's getList also takes a type id and gives an
		// empty list when the stored elements are of another type.
		return values.get(key) instanceof ListTag l ? l : new ListTag();
	}

	public void remove(String key) {
		values.remove(key);
	}

	public Set<String> getAllKeys() {
		return values.keySet();
	}

	public boolean isEmpty() {
		return values.isEmpty();
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		values.forEach((k, v) -> copy.values.put(k, Tag.copyValue(v)));
		return copy;
	}

	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Object> e : values.entrySet()) {
			out.writeByte(Tag.typeOf(e.getValue()));
			out.writeUTF(e.getKey());
			Tag.writeValue(out, e.getValue());
		}
		out.writeByte(0);
	}

	public static CompoundTag read(DataInput in) throws IOException {
		CompoundTag tag = new CompoundTag();
		for (int type = in.readByte(); type != 0; type = in.readByte()) {
			String key = in.readUTF();
			tag.values.put(key, Tag.readValue(in, type));
		}
		return tag;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.values.equals(values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		// Values print as plain Java text, without the game's SNBT type suffixes such as 5L, 1b or
		// 2.0d and without escaping inside strings.
		values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v instanceof String s ? "\"" + s + "\"" : v));
		return sb.append('}').toString();
	}
}
