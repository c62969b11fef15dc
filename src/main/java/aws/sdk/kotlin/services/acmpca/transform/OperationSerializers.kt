/*
 * Builds the HTTP request for operations whose inputs are flat string fields. Each serializer
 * lists (JSON key, value) pairs, and buildJsonRequest turns them into a JSON object body on a POST
 * to "/" with the awsJson 1.1 content type. These requests have no query parameters or
 * per-operation paths.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.*
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Every member is serialized as a JSON string, and null values are left out entirely.
 * GetCertificateRequest(caArn, null) yields {"CertificateAuthorityArn":"<caArn>"}, and an input
 * with all fields null yields {}.
 */
private fun buildJsonRequest(vararg members: Pair<String, String?>): HttpRequestBuilder {
    val serializer = JsonSerializer()
    val descriptors = members.map { SdkFieldDescriptor(SerialKind.String, JsonSerialName(it.first)) }
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        descriptors.forEach { field(it) }
    }
    // Descriptors are declared for every member, but field() is called only for non-null values,
    // in the order the pairs were given.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        members.forEachIndexed { i, member -> member.second?.let { field(descriptors[i], it) } }
    }

    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.POST
    builder.url {
        path = "/"
    }
    builder.body = ByteArrayContent(serializer.toByteArray())
    // setMissing keeps a Content-Type that is already present. This new builder has none, so the
    // awsJson 1.1 type is set.
    builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
    return builder
}

internal class DescribeCertificateAuthorityOperationSerializer : HttpSerialize<DescribeCertificateAuthorityRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeCertificateAuthorityRequest) =
        buildJsonRequest("CertificateAuthorityArn" to input.certificateAuthorityArn)
}

/**
 * The pair order sets the key order in the body; with both fields set it is
 * {"AuditReportId":...,"CertificateAuthorityArn":...}.
 */
internal class DescribeCertificateAuthorityAuditReportOperationSerializer : HttpSerialize<DescribeCertificateAuthorityAuditReportRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeCertificateAuthorityAuditReportRequest) =
        buildJsonRequest("AuditReportId" to input.auditReportId, "CertificateAuthorityArn" to input.certificateAuthorityArn)
}

internal class GetCertificateOperationSerializer : HttpSerialize<GetCertificateRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetCertificateRequest) =
        buildJsonRequest("CertificateArn" to input.certificateArn, "CertificateAuthorityArn" to input.certificateAuthorityArn)
}

internal class GetCertificateAuthorityCertificateOperationSerializer : HttpSerialize<GetCertificateAuthorityCertificateRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetCertificateAuthorityCertificateRequest) =
        buildJsonRequest("CertificateAuthorityArn" to input.certificateAuthorityArn)
}

internal class GetCertificateAuthorityCsrOperationSerializer : HttpSerialize<GetCertificateAuthorityCsrRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetCertificateAuthorityCsrRequest) =
        buildJsonRequest("CertificateAuthorityArn" to input.certificateAuthorityArn)
}

/**
 * GetPolicy sends its ARN under ResourceArn, not under CertificateAuthorityArn.
 */
internal class GetPolicyOperationSerializer : HttpSerialize<GetPolicyRequest> {
    override suspend fun serialize(context: ExecutionContext, input: GetPolicyRequest) =
        buildJsonRequest("ResourceArn" to input.resourceArn)
}
