/*
 * Turns successful JSON responses into response objects and sends failures to throwAcmPcaError.
 * Each operation deserializer creates its response builder and passes deserializeResponse a list
 * of (JSON key, handler) pairs, whose handlers write into that builder; it then builds the
 * response. deserializeMembers does the shared work: it walks one JSON object, passes each known
 * key to its handler and skips the rest. The nested CertificateAuthority object and the error
 * messages reuse it.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.*
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Handlers are extension lambdas on the field iterator, so inside them deserializeString() reads
 * the current value. The Deserializer argument lets a handler descend into a nested object.
 */
internal fun Deserializer.deserializeMembers(vararg members: Pair<String, Deserializer.FieldIterator.(Deserializer) -> Unit>) {
    // Descriptors are made in the same order as members, so an index returned by
    // findNextFieldIndex selects the handler at that position.
    val descriptors = members.map { SdkFieldDescriptor(SerialKind.String, JsonSerialName(it.first)) }
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        descriptors.forEach { field(it) }
    }
    deserializeStruct(OBJ_DESCRIPTOR) {
        // Loops until findNextFieldIndex returns null at the end of the object. Keys not among
        // members go to skipValue, so unexpected fields do not stop parsing. A repeated key runs
        // its handler again, so the last value wins.
        loop@while (true) {
            when (val index = findNextFieldIndex()) {
                null -> break@loop
                in members.indices -> members[index].second(this, this@deserializeMembers)
                else -> skipValue()
            }
        }
    }
}

/**
 * Checks the status before touching the body. A non-success status goes to throwAcmPcaError, which
 * never returns, so members are parsed only for successful responses. A null from readAll leaves
 * every builder field null.
 */
private suspend fun deserializeResponse(context: ExecutionContext, response: HttpResponse, vararg members: Pair<String, Deserializer.FieldIterator.(Deserializer) -> Unit>) {
    if (!response.status.isSuccess()) throwAcmPcaError(context, response)
    response.body.readAll()?.let { JsonDeserializer(it).deserializeMembers(*members) }
}

internal class DescribeCertificateAuthorityOperationDeserializer : HttpDeserialize<DescribeCertificateAuthorityResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DescribeCertificateAuthorityResponse {
        val builder = DescribeCertificateAuthorityResponse.Builder()
        // The CertificateAuthority value is a nested object, so its handler passes the
        // deserializer to deserializeCertificateAuthorityDocument instead of reading a string.
        deserializeResponse(
            context,
            response,
            "CertificateAuthority" to { builder.certificateAuthority = deserializeCertificateAuthorityDocument(it) },
        )
        return builder.build()
    }
}

internal class DescribeCertificateAuthorityAuditReportOperationDeserializer : HttpDeserialize<DescribeCertificateAuthorityAuditReportResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DescribeCertificateAuthorityAuditReportResponse {
        val builder = DescribeCertificateAuthorityAuditReportResponse.Builder()
        // AuditReportStatus goes through fromValue, which throws on any string other than
        // CREATING, SUCCESS or FAILED. The two S3 fields stay plain strings.
        deserializeResponse(
            context,
            response,
            "AuditReportStatus" to { builder.auditReportStatus = AuditReportStatus.fromValue(deserializeString()) },
            "S3BucketName" to { builder.s3BucketName = deserializeString() },
            "S3Key" to { builder.s3Key = deserializeString() },
        )
        return builder.build()
    }
}

internal class GetCertificateOperationDeserializer : HttpDeserialize<GetCertificateResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): GetCertificateResponse {
        val builder = GetCertificateResponse.Builder()
        // Certificate and chain are read as strings. A response that carries only Certificate
        // leaves certificateChain null.
        deserializeResponse(
            context,
            response,
            "Certificate" to { builder.certificate = deserializeString() },
            "CertificateChain" to { builder.certificateChain = deserializeString() },
        )
        return builder.build()
    }
}

internal class GetCertificateAuthorityCertificateOperationDeserializer : HttpDeserialize<GetCertificateAuthorityCertificateResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): GetCertificateAuthorityCertificateResponse {
        val builder = GetCertificateAuthorityCertificateResponse.Builder()
        deserializeResponse(
            context,
            response,
            "Certificate" to { builder.certificate = deserializeString() },
            "CertificateChain" to { builder.certificateChain = deserializeString() },
        )
        return builder.build()
    }
}

internal class GetCertificateAuthorityCsrOperationDeserializer : HttpDeserialize<GetCertificateAuthorityCsrResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): GetCertificateAuthorityCsrResponse {
        val builder = GetCertificateAuthorityCsrResponse.Builder()
        deserializeResponse(
            context,
            response,
            "Csr" to { builder.csr = deserializeString() },
        )
        return builder.build()
    }
}

internal class GetPolicyOperationDeserializer : HttpDeserialize<GetPolicyResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): GetPolicyResponse {
        val builder = GetPolicyResponse.Builder()
        deserializeResponse(
            context,
            response,
            "Policy" to { builder.policy = deserializeString() },
        )
        return builder.build()
    }
}

/**
 * Runs deserializeMembers on the same deserializer at the nested object's position, so Arn and
 * Status are read from inside it and its other keys are skipped.
 */
private fun deserializeCertificateAuthorityDocument(deserializer: Deserializer): CertificateAuthority {
    val builder = CertificateAuthority.Builder()
    deserializer.deserializeMembers(
        "Arn" to { builder.arn = deserializeString() },
        "Status" to { builder.status = CertificateAuthorityStatus.fromValue(deserializeString()) },
    )
    return builder.build()
}
