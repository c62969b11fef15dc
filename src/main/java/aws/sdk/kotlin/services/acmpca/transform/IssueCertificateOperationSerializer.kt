package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.IssueCertificateRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class IssueCertificateOperationSerializer : HttpSerialize<IssueCertificateRequest> {
    override suspend fun serialize(context: ExecutionContext, input: IssueCertificateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        // The body is always built from the serialized input, so the Content-Type check below
        // holds for every request.
        builder.body = ByteArrayContent(serializeIssueCertificateOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            // An existing Content-Type header is kept, and the JSON 1.1 type is only added when
            // none was set.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
