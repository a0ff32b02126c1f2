package com.zalberio.midev.service.mapping.ws.v1;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang3.LocaleUtils;

/**
 * An unchecked mapping error identified by a code such as "E032001". The message is read from the
 * MappingErrors bundle by code and formatted with the arguments. A Throwable given as the last
 * argument is the cause.
 */
public class MappingRuntimeException extends RuntimeException {

	private static final String BUNDLE = "com.zalberio.midev.service.mapping.ws.v1.MappingErrors";

	private final String m_code;
	private final Object[] m_args;

	public MappingRuntimeException(String code, Object... args) {
		super(code, cause(args));
		m_code = code;
		m_args = args == null ? new Object[0] : args;
	}

	private static Throwable cause(Object[] args) {
		return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
				? (Throwable) args[args.length - 1] : null;
	}

	public String getCode() {
		return m_code;
	}

	@Override
	public String getMessage() {
		return getMessage((String) null);
	}

	/**
	 * The message in the given locale ("fr", "en_US"), or in the default locale when it is null
	 * or empty. A code that the bundle does not hold is its own message.
	 */
	public String getMessage(String locale) {
		Locale loc = locale == null || locale.isEmpty() ? Locale.getDefault() : LocaleUtils.toLocale(locale.replace('-', '_'));
		Object[] args = getCause() == null ? m_args : Arrays.copyOf(m_args, m_args.length - 1);
		try {
			String pattern = ResourceBundle.getBundle(BUNDLE, loc).getString(m_code);
			return m_code + ": " + MessageFormat.format(pattern, args);
		} catch (MissingResourceException | NullPointerException e) {
			return m_code;
		}
	}
}
