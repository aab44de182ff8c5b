// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft 1.20.1): a ByteBuf with Minecraft's string/item codecs.
package net.minecraft.network;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.WrappedByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf extends WrappedByteBuf {
	private static final int MAX_STRING_LENGTH = 32767;

	public FriendlyByteBuf(ByteBuf source) {
		super(source);
	}

	public FriendlyByteBuf writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0;; shift += 7) {
			if (shift >= 35)
				throw new IllegalStateException("VarInt too big");
			byte b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return value;
		}
	}

	/** writeUtf: VarInt byte length, then UTF-8 bytes. */
	public FriendlyByteBuf m_130070_(String s) {
		if (s.length() > MAX_STRING_LENGTH)
			throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + MAX_STRING_LENGTH + ")");
		// Unlike the game, the length of the encoded bytes is not checked against its own cap.
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		writeBytes(bytes);
		return this;
	}

	/** readUtf */
	public String m_130277_() {
		int length = readVarInt();
		if (length < 0 || length > MAX_STRING_LENGTH * 3)
			throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
		if (length > readableBytes())
			throw new IllegalStateException("Not enough bytes in buffer for a string of " + length + " bytes");
		String s = toString(readerIndex(), length, StandardCharsets.UTF_8);
		skipBytes(length);
		if (s.length() > MAX_STRING_LENGTH)
			throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + MAX_STRING_LENGTH + ")");
		return s;
	}

	/** A present flag, then the compound if present. */
	public FriendlyByteBuf writeNbt(CompoundTag tag) {
		// A boolean flag replaces the game's framing, which is a type byte and empty name before
		// the compound, or one zero byte for null.
		writeBoolean(tag != null);
		if (tag != null)
			try (ByteBufOutputStream out = new ByteBufOutputStream(this)) {
				tag.write(out);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		return this;
	}

	public CompoundTag readNbt() {
		if (!readBoolean())
			return null;
		try (ByteBufInputStream in = new ByteBufInputStream(this)) {
			return CompoundTag.read(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** writeItem: present flag; then item registry id, count and tag. Unregistered items go out as empty. */
	public FriendlyByteBuf m_130055_(ItemStack stack) {
		// Unlike the game, the id goes out as text rather than a numeric registry id, and the tag
		// is always sent.
		ResourceLocation id = stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		writeBoolean(id != null);
		if (id != null) {
			m_130070_(id.toString());
			writeByte(stack.m_41613_());
			writeNbt(stack.m_41783_());
		}
		return this;
	}

	/** readItem: an unknown item id reads as the empty stack. */
	public ItemStack m_130267_() {
		if (!readBoolean())
			return ItemStack.f_41583_;
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(m_130277_()));
		int count = readByte();
		CompoundTag tag = readNbt();
		if (item == null)
			return ItemStack.f_41583_;
		ItemStack stack = new ItemStack(item, count);
		stack.setTag(tag);
		return stack;
	}
}
