// Stand-in for AbstractButton (Minecraft): a widget that is pressed by a click.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
	public AbstractButton(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public abstract void m_5691_();

	@Override
	public void onClick(double mx, double my) {
		m_5691_();
	}

	/** A plain grey box (lighter edge when hovered) with the centred message. */
	@Override
	protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
		g.m_280509_(x, y, x + w, y + h, m_274382_() && f_93623_ ? 0xFFFFFFFF : 0xFF000000);
		g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
		g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + w / 2, y + (h - 8) / 2, f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
	}
}
