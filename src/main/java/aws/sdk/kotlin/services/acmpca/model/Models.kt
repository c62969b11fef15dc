/*
 * Holds the client's request and response shapes and the enums they use. Requests are plain
 * classes whose properties all default to null, so callers set only what they need;
 * buildJsonRequest drops null members. Responses have private constructors and are made only
 * through their nested Builder, which deserializers fill field by field before calling build().
 * Fields a response never mentions stay null, and each enum carries its exact wire string in
 * value.
 */
package aws.sdk.kotlin.services.acmpca.model

/**
 * csr is raw bytes, unlike the String fields that hold CSRs and certificates in the responses.
 */
class IssueCertificateRequest(
    val certificateAuthorityArn: String? = null,
    val csr: ByteArray? = null,
    val signingAlgorithm: SigningAlgorithm? = null,
    val validity: Validity? = null,
)

/**
 * Response properties are copied from the builder once at construction, so later changes to the
 * builder do not affect a built response.
 */
class IssueCertificateResponse private constructor(builder: Builder) {
    val certificateArn: String? = builder.certificateArn

    class Builder {
        var certificateArn: String? = null
        fun build() = IssueCertificateResponse(this)
    }
}

/**
 * type and value are read together: Validity(ValidityPeriodType.Days, 30), as used in main, sends
 * type DAYS with value 30.
 */
class Validity(val type: ValidityPeriodType? = null, val value: Long? = null)

enum class ValidityPeriodType(val value: String) {
    EndDate("END_DATE"), Absolute("ABSOLUTE"), Days("DAYS"), Months("MONTHS"), Years("YEARS")
}

/**
 * value holds the wire spelling, so Sha256WithRsa is sent as SHA256WITHRSA. No fromValue is
 * defined, since this enum appears only in a request here.
 */
enum class SigningAlgorithm(val value: String) {
    Sha256WithEcdsa("SHA256WITHECDSA"), Sha384WithEcdsa("SHA384WITHECDSA"), Sha512WithEcdsa("SHA512WITHECDSA"),
    Sha256WithRsa("SHA256WITHRSA"), Sha384WithRsa("SHA384WITHRSA"), Sha512WithRsa("SHA512WITHRSA"), Sm3WithSm2("SM3WITHSM2")
}

class GetCertificateRequest(val certificateAuthorityArn: String? = null, val certificateArn: String? = null)

class GetCertificateResponse private constructor(builder: Builder) {
    val certificate: String? = builder.certificate
    val certificateChain: String? = builder.certificateChain

    class Builder {
        var certificate: String? = null
        var certificateChain: String? = null
        fun build() = GetCertificateResponse(this)
    }
}

class ImportCertificateAuthorityCertificateRequest(
    val certificateAuthorityArn: String? = null,
    val certificate: ByteArray? = null,
    val certificateChain: ByteArray? = null,
)

/**
 * Has no members, so the result only tells the caller that the call completed without an error.
 */
class ImportCertificateAuthorityCertificateResponse

class UpdateCertificateAuthorityRequest(
    val certificateAuthorityArn: String? = null,
    val revocationConfiguration: RevocationConfiguration? = null,
    val status: CertificateAuthorityStatus? = null,
)

class UpdateCertificateAuthorityResponse

/**
 * Either part may be null, and the document serializer then omits that member instead of writing
 * JSON null.
 */
class RevocationConfiguration(val crlConfiguration: CrlConfiguration? = null, val ocspConfiguration: OcspConfiguration? = null)

class CrlConfiguration(val enabled: Boolean? = null, val expirationInDays: Int? = null, val s3BucketName: String? = null)

class OcspConfiguration(val enabled: Boolean? = null)

enum class CertificateAuthorityStatus(val value: String) {
    Creating("CREATING"), PendingCertificate("PENDING_CERTIFICATE"), Active("ACTIVE"), Deleted("DELETED"),
    Disabled("DISABLED"), Expired("EXPIRED"), Failed("FAILED");

    companion object {
        /**
         * Does a linear search over values(). For an unknown string, first throws
         * NoSuchElementException, which leaves the response deserializer; a status of "PAUSED"
         * would fail the whole DescribeCertificateAuthority call.
         */
        fun fromValue(value: String) = values().first { it.value == value }
    }
}

class DescribeCertificateAuthorityRequest(val certificateAuthorityArn: String? = null)

class DescribeCertificateAuthorityResponse private constructor(builder: Builder) {
    val certificateAuthority: CertificateAuthority? = builder.certificateAuthority

    class Builder {
        var certificateAuthority: CertificateAuthority? = null
        fun build() = DescribeCertificateAuthorityResponse(this)
    }
}

/**
 * deserializeCertificateAuthorityDocument fills this from the nested CertificateAuthority object.
 */
class CertificateAuthority private constructor(builder: Builder) {
    val arn: String? = builder.arn
    val status: CertificateAuthorityStatus? = builder.status

    class Builder {
        var arn: String? = null
        var status: CertificateAuthorityStatus? = null
        fun build() = CertificateAuthority(this)
    }
}

class DescribeCertificateAuthorityAuditReportRequest(val certificateAuthorityArn: String? = null, val auditReportId: String? = null)

class DescribeCertificateAuthorityAuditReportResponse private constructor(builder: Builder) {
    val auditReportStatus: AuditReportStatus? = builder.auditReportStatus
    val s3BucketName: String? = builder.s3BucketName
    val s3Key: String? = builder.s3Key

    class Builder {
        var auditReportStatus: AuditReportStatus? = null
        var s3BucketName: String? = null
        var s3Key: String? = null
        fun build() = DescribeCertificateAuthorityAuditReportResponse(this)
    }
}

enum class AuditReportStatus(val value: String) {
    Creating("CREATING"), Success("SUCCESS"), Failed("FAILED");

    companion object {
        fun fromValue(value: String) = values().first { it.value == value }
    }
}

class GetCertificateAuthorityCertificateRequest(val certificateAuthorityArn: String? = null)

class GetCertificateAuthorityCertificateResponse private constructor(builder: Builder) {
    val certificate: String? = builder.certificate
    val certificateChain: String? = builder.certificateChain

    class Builder {
        var certificate: String? = null
        var certificateChain: String? = null
        fun build() = GetCertificateAuthorityCertificateResponse(this)
    }
}

class GetCertificateAuthorityCsrRequest(val certificateAuthorityArn: String? = null)

class GetCertificateAuthorityCsrResponse private constructor(builder: Builder) {
    val csr: String? = builder.csr

    class Builder {
        var csr: String? = null
        fun build() = GetCertificateAuthorityCsrResponse(this)
    }
}

class GetPolicyRequest(val resourceArn: String? = null)

class GetPolicyResponse private constructor(builder: Builder) {
    val policy: String? = builder.policy

    class Builder {
        var policy: String? = null
        fun build() = GetPolicyResponse(this)
    }
}
