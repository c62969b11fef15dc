/*
 * Defines the service's exception hierarchy: one open base that extends ServiceException, and one
 * subclass per error code, each paired with a small builder. The builders let deserializers set
 * message after parsing and only then construct the exception through the subclass's constructor
 * reference. Only the base type accepts a cause; the subclasses carry a message alone.
 */
package aws.sdk.kotlin.services.acmpca.model

import aws.smithy.kotlin.runtime.ServiceException

/**
 * Open so callers can catch every service error with one type. It is also thrown directly for
 * unknown error codes and for error bodies that cannot be parsed.
 */
open class AcmPcaException(message: String? = null, cause: Throwable? = null) : ServiceException(message, cause)

/**
 * create is the subclass constructor reference. message starts as null, and each build() call
 * makes a new exception.
 */
abstract class AcmPcaExceptionBuilder<T : AcmPcaException>(private val create: (String?) -> T) {
    var message: String? = null
    fun build(): T = create(message)
}

class CertificateMismatchException(message: String? = null) : AcmPcaException(message) {
    /**
     * Every Builder here passes its own class's constructor reference, so build() yields exactly
     * that subclass with the collected message.
     */
    class Builder : AcmPcaExceptionBuilder<CertificateMismatchException>(::CertificateMismatchException)
}

class ConcurrentModificationException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<ConcurrentModificationException>(::ConcurrentModificationException)
}

class InvalidArgsException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<InvalidArgsException>(::InvalidArgsException)
}

class InvalidArnException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<InvalidArnException>(::InvalidArnException)
}

class InvalidPolicyException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<InvalidPolicyException>(::InvalidPolicyException)
}

class InvalidRequestException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<InvalidRequestException>(::InvalidRequestException)
}

class InvalidStateException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<InvalidStateException>(::InvalidStateException)
}

class LimitExceededException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<LimitExceededException>(::LimitExceededException)
}

class MalformedCertificateException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<MalformedCertificateException>(::MalformedCertificateException)
}

class MalformedCsrException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<MalformedCsrException>(::MalformedCsrException)
}

class RequestFailedException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<RequestFailedException>(::RequestFailedException)
}

class RequestInProgressException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<RequestInProgressException>(::RequestInProgressException)
}

class ResourceNotFoundException(message: String? = null) : AcmPcaException(message) {
    class Builder : AcmPcaExceptionBuilder<ResourceNotFoundException>(::ResourceNotFoundException)
}
