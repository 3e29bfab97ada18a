package com.calbevex.simpletools.common.util;

/**
 * Same channel as DeviceUtil.
 */
public class ChannelUtils extends DeviceUtil {
}
