package co.cytador.cytador.common.utils;

/**
 * An exception which is thrown when something happens which should not have happened.
 * This may include certain cases which should not be possible.
 */
public class WTFException extends RuntimeException {
}
