// Stand-in for net.minecraft.nbt.Tag (Minecraft 1.20.1): a nested NBT value (compound or list).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	Tag copy();

	/** Deep copy of a value held in a compound or list (Tags are copied, boxed primitives and strings are immutable). */
	static Object copyValue(Object value) {
		return value instanceof Tag t ? t.copy() : value;
	}

	/** The NBT type id of a value: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound. */
	static int typeOf(Object v) {
		if (v instanceof Byte) return 1;
		if (v instanceof Short) return 2;
		if (v instanceof Integer) return 3;
		if (v instanceof Long) return 4;
		if (v instanceof Float) return 5;
		if (v instanceof Double) return 6;
		if (v instanceof String) return 8;
		if (v instanceof ListTag) return 9;
		if (v instanceof CompoundTag) return 10;
		throw new IllegalArgumentException("Not an NBT value: " + v);
	}

	static void writeValue(DataOutput out, Object v) throws IOException {
		switch (typeOf(v)) {
			case 1 -> out.writeByte((Byte) v);
			case 2 -> out.writeShort((Short) v);
			case 3 -> out.writeInt((Integer) v);
			case 4 -> out.writeLong((Long) v);
			case 5 -> out.writeFloat((Float) v);
			case 6 -> out.writeDouble((Double) v);
			case 8 -> out.writeUTF((String) v);
			case 9 -> ((ListTag) v).write(out);
			default -> ((CompoundTag) v).write(out);
		}
	}

	static Object readValue(DataInput in, int type) throws IOException {
		return switch (type) {
			case 1 -> in.readByte();
			case 2 -> in.readShort();
			case 3 -> in.readInt();
			case 4 -> in.readLong();
			case 5 -> in.readFloat();
			case 6 -> in.readDouble();
			case 8 -> in.readUTF();
			case 9 -> ListTag.read(in);
			case 10 -> CompoundTag.read(in);
			default -> throw new IOException("Unknown NBT type " + type);
		};
	}
}
